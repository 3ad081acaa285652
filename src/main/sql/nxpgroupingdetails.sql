-- Series groupings hang off a leaf of the product tree (tblgrouping.categoryid), families off a
-- category that has children; tblgroupingdetails joins tblgrouping both by id (tblgroupingid)
-- and by groupingid.
CREATE TABLE tblgrouping (id INTEGER PRIMARY KEY, groupingid TEXT NOT NULL, categoryid TEXT NOT NULL);
CREATE TABLE tblgroupingdetails (groupingid TEXT NOT NULL, tblgroupingid INTEGER, groupingparentid TEXT NOT NULL DEFAULT '', grouping_name TEXT NOT NULL, grouping_type TEXT NOT NULL DEFAULT '', description TEXT NOT NULL DEFAULT '', basictypes TEXT NOT NULL DEFAULT '', haschild TEXT);
INSERT INTO tblgrouping (id, groupingid, categoryid) VALUES
 (1, 'HCGATES', 'gates'),
 (2, 'LVCGATES', 'gates'),
 (3, 'HCFAM', 'logic'),
 (4, 'LVCFAM', 'logic');
INSERT INTO tblgroupingdetails (groupingid, tblgroupingid, groupingparentid, grouping_name, grouping_type, description, basictypes, haschild) VALUES
 ('HCGATES', 1, 'HCFAM', 'HC gates', 'Series', 'High-speed CMOS gates', '74HC00,74HC02,74HC08', 'N'),
 ('LVCGATES', 2, 'LVCFAM', 'LVC gates', 'Series', 'Low-voltage CMOS gates', '74LVC00', 'N'),
 ('HCFAM', 3, '', 'HC family', 'Family', 'High-speed CMOS logic', '74HC00,74HC02,74HC74', 'Y'),
 ('LVCFAM', 4, '', 'LVC family', 'Family', 'Low-voltage CMOS logic', '74LVC00', 'Y');
