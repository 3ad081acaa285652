CREATE TABLE tblproductpackage (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, typenumber TEXT NOT NULL DEFAULT '', orderablepartnumber TEXT NOT NULL DEFAULT '', orderingcode TEXT NOT NULL DEFAULT '', status TEXT NOT NULL DEFAULT '', package TEXT NOT NULL DEFAULT '', packing TEXT NOT NULL DEFAULT '', marking TEXT NOT NULL DEFAULT '');
INSERT INTO tblproductpackage (typeid, typenumber, orderablepartnumber, orderingcode, status, package, packing, marking) VALUES
 ('74HC00', '74HC00D', '74HC00D,652', '933714270652', 'Production', 'SOT108-1', 'Tube', '74HC00D'),
 ('74HC00/DB', '74HC00DB', '74HC00DB,112', '933714280112', 'Production', '', 'Tube', '74HC00%'),
 ('PCA9555', 'PCA9555D', 'PCA9555D,112', '935269790112', 'Production', 'SOT137-1', 'Tube', 'PCA9555D'),
 ('BC847', 'BC847', 'BC847,215', '933567260215', 'Production', 'SOT23', 'Reel', '1F'),
 ('BC847B', 'BC847B', 'BC847B,215', '933567270215', 'Production', 'SOT23', 'Reel', '1G');
