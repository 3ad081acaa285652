-- Schema of the six nxpproductorder_* databases; nxpproductorder_<bucket>.sql adds the rows of
-- the type ids whose first character picks that bucket.
CREATE TABLE tblproductorder (_id INTEGER PRIMARY KEY, typeid TEXT NOT NULL, typenumber TEXT NOT NULL DEFAULT '', orderingcode TEXT NOT NULL DEFAULT '', orderablepartnumber TEXT NOT NULL DEFAULT '', region TEXT NOT NULL DEFAULT '', distributor TEXT NOT NULL DEFAULT '', url TEXT NOT NULL DEFAULT '');
