CREATE TABLE tblgroupingpackage (_id INTEGER PRIMARY KEY, groupingid TEXT NOT NULL, typenumber TEXT, orderablepartnumber TEXT, orderingcode TEXT, status TEXT, package TEXT NOT NULL DEFAULT '', packing TEXT, marking TEXT);
INSERT INTO tblgroupingpackage (groupingid, typenumber, orderablepartnumber, orderingcode, status, package, packing, marking) VALUES
 ('HCGATES', '74HC00D', '74HC00D,652', '933714270652', 'Production', 'sot108-1', 'Tube', '74HC00D'),
 ('HCGATES', '74HC02D', '74HC02D,652', '933714300652', 'Production', '', 'Tube', '74HC02D');
