CREATE TABLE tblgroupingapplication (_id INTEGER PRIMARY KEY, groupingid TEXT NOT NULL, application TEXT NOT NULL DEFAULT '');
INSERT INTO tblgroupingapplication (groupingid, application) VALUES
 ('HCGATES', '<ul><li>Glue logic</li><li>Clock gating</li></ul>');
