CREATE TABLE tblgroupingfeature (_id INTEGER PRIMARY KEY, groupingid TEXT NOT NULL, feature TEXT NOT NULL DEFAULT '');
INSERT INTO tblgroupingfeature (groupingid, feature) VALUES
 ('HCGATES', '<ul><li>Wide supply voltage range</li><li>Balanced propagation delays</li></ul>');
