-- Product tree by function; also built as nxpproducttree-ja, -ko, -zh-rCN and -zh-rTW.
CREATE TABLE tblproductbyfunction (_id INTEGER PRIMARY KEY, parentid TEXT NOT NULL, productid TEXT NOT NULL, description TEXT NOT NULL DEFAULT '', isactive INTEGER NOT NULL DEFAULT 1);
CREATE TABLE tblproductbyapplication (_id INTEGER PRIMARY KEY, parentid TEXT NOT NULL, productid TEXT NOT NULL, description TEXT NOT NULL DEFAULT '', isactive INTEGER NOT NULL DEFAULT 1);
INSERT INTO tblproductbyfunction (parentid, productid, description, isactive) VALUES
 ('1', 'logic', 'Logic', 1),
 ('1', 'interface', 'Interface', 1),
 ('1', 'discretes', 'Discretes', 1),
 ('1', 'obsolete', 'Archived products', 0),
 ('logic', 'gates', 'Gates', 1),
 ('logic', 'flipflops', 'Flip-flops', 1),
 ('interface', 'ioexpanders', 'I/O expanders', 1),
 ('interface', 'levelshifters', 'Level shifters', 1),
 ('discretes', 'transistors', 'Bipolar transistors', 1);
