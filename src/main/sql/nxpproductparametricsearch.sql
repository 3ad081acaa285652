-- Parametric search of the category "gates": tblfilters_gates rows 1-4 hold each filter column's
-- name, type (multi or range), values and display values; tblresults_gates holds one row per
-- basic type or grouping ('group', by its name) with its value in each filter column, named after
-- the filter's column in tblfilters_gates.
CREATE TABLE tblfilters_gates (_id INTEGER PRIMARY KEY, column1 TEXT, column2 TEXT NOT NULL DEFAULT '', column3 TEXT NOT NULL DEFAULT '', column4 TEXT NOT NULL DEFAULT '', column5 TEXT NOT NULL DEFAULT '');
INSERT INTO tblfilters_gates (_id, column1, column2, column3, column4, column5) VALUES
 (1, 'Name', 'Logic function', 'Supply voltage max (V)', 'Package', 'Temperature max (C)'),
 (2, 'Type', 'multi', 'range', 'multi', 'range'),
 (3, 'Values', 'NAND$NOR$AND', '2:6', 'SOT108-1$SOT337-1', '85:125'),
 (4, 'Display', 'NAND$NOR$AND', '2:3:3.6:5:6', 'SOT108-1$SOT337-1', '85:105:125');
CREATE TABLE tblresults_gates (_id INTEGER PRIMARY KEY, type TEXT NOT NULL, name TEXT NOT NULL, column2 TEXT, column3 NUMERIC, column4 TEXT, column5 NUMERIC);
INSERT INTO tblresults_gates (type, name, column2, column3, column4, column5) VALUES
 ('type', '74HC00', 'NAND', '6', 'SOT108-1', '125'),
 ('type', '74HC02', 'NOR', '6', 'SOT108-1', '125'),
 ('group', 'HC gates', 'NAND', '6', 'SOT108-1', '125'),
 ('group', 'LVC gates', 'NAND', '3.6', 'SOT337-1', '105');
