INSERT INTO tblproductorder (typeid, typenumber, orderingcode, orderablepartnumber, region, distributor, url) VALUES
 ('74HC00', '74HC00D', '933714270652', '74HC00D,652', 'Europe', 'Alpha Components', 'http://www.vendor.example/buy/alpha/74HC00D'),
 ('74HC00', '74HC00D', '933714270652', '74HC00D,652', 'Americas', 'Beta Electronics', 'http://www.vendor.example/buy/beta/74HC00D'),
 ('74HC00', '74HC00DB', '933714280112', '74HC00DB,112', 'Asia', 'Gamma Parts', 'NA'),
 ('74HC02', '74HC02D', '933714300652', '74HC02D,652', 'Europe', 'Alpha Components', 'http://www.vendor.example/buy/alpha/74HC02D');
