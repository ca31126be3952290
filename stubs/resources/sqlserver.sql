-- Stand-in for the app's SQL Server database (wztyglhtesc): the schema that dal.Jwdal reads and writes,
-- made in H2 (MSSQLServer mode) on every connection, so all of it is IF NOT EXISTS. No rows.
CREATE TABLE IF NOT EXISTS YC_IndustryTable (
  ID INT IDENTITY PRIMARY KEY,
  jd FLOAT,
  wd FLOAT,
  loginname NVARCHAR(50),
  password NVARCHAR(50),
  Addressmap NVARCHAR(200),
  companyName NVARCHAR(100),
  OperateScope NVARCHAR(200),
  mobliePhone NVARCHAR(50),
  busImages NVARCHAR(200) DEFAULT '',
  ShowAppYichePrice NVARCHAR(50),
  wxurl NVARCHAR(200),
  fl_id INT
);
CREATE ALIAS IF NOT EXISTS proc_YC_IndustryTable_New FOR 'sqlserver.Procedures.proc_YC_IndustryTable_New';
