INSERT INTO tblproductparametric (field1, field2, field3, field4, field5) VALUES
 ('ioexpanders', 'PCA9555', 'TypeNumber', 'I/O ports', 'Supply voltage (V)'),
 ('ioexpanders', 'PCA9555', 'PCA9555D', '16', '2.3 - 5.5');
