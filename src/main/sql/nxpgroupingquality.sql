CREATE TABLE tblgroupingquality (_id INTEGER PRIMARY KEY, groupingid TEXT NOT NULL, typenumber TEXT, orderablepartnumber TEXT, chemicalcontent TEXT, chemicalcontentlink TEXT NOT NULL DEFAULT '', rohslficonid TEXT, leadfreeconversiondate TEXT, rhfvalue TEXT, fit TEXT, mtbf TEXT, msl_lf TEXT, msl TEXT);
INSERT INTO tblgroupingquality (groupingid, typenumber, orderablepartnumber, chemicalcontent, chemicalcontentlink, rohslficonid, leadfreeconversiondate, rhfvalue, fit, mtbf, msl_lf, msl) VALUES
 ('HCGATES', '74HC00D', '74HC00D,652', 'Chemical content 74HC00D', '74hc00d', 'RoHS', '2004-07-01', 'Dark green', '1', '1e9', '1', '1'),
 ('HCGATES', '74HC02D', '74HC02D,652', 'Chemical content 74HC02D', '', 'RoHS', '2004-07-01', 'Dark green', '1', '1e9', '1', '1');
