INSERT INTO tblproductparametric (field1, field2, field3, field4, field5, field6) VALUES
 ('gates', '74HC00', 'TypeNumber', 'Logic function', 'Supply voltage (V)', 'Package'),
 ('gates', '74HC00', '74HC00D', 'NAND', '2.0 - 6.0', 'SOT108-1'),
 ('gates', '74HC00', '74HC00DB', 'NAND', '2.0 - 6.0', 'SOT337-1'),
 ('gates', '74HC02', 'TypeNumber', 'Logic function', 'Supply voltage (V)', 'Package'),
 ('gates', '74HC02', '74HC02D', 'NOR', '2.0 - 6.0', 'SOT108-1');
