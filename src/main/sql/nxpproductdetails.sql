CREATE TABLE tblblockdiagram (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, blockdiagram TEXT NOT NULL);
CREATE TABLE tbldatasheet (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, datasheet TEXT NOT NULL DEFAULT '');
INSERT INTO tblblockdiagram (typeid, blockdiagram) VALUES
 ('74HC00', '/documents/block_diagram/74HC00_bd.png'),
 ('PCA9555', '/documents/block_diagram/PCA9555_bd.png'),
 ('BC847', '/documents/block_diagram/BC847_bd.png');
INSERT INTO tbldatasheet (typeid, datasheet) VALUES
 ('74HC00', '/documents/data_sheet/74HC00.pdf'),
 ('PCA9555', '/documents/data_sheet/PCA9555.pdf'),
 ('BC847', '/documents/data_sheet/BC847.pdf'),
 ('74HC02', '');
