-- Tables of the user-management server (HSQLDB). CMP tables carry the column names of the
-- beans' @ejb.persistence tags; META-INF/sun-cmp-mappings.xml maps fields to them.

-- counters of DBSequenceBean
CREATE TABLE sequence (
  name VARCHAR(255) PRIMARY KEY,
  value BIGINT
);

CREATE TABLE OsInstitutes (
  InstitutId BIGINT PRIMARY KEY,
  InstitutName VARCHAR(255),
  InstitutAdresse VARCHAR(255),
  InstitutStadt VARCHAR(255),
  InstitutTelefon VARCHAR(255),
  InstitutEmail VARCHAR(255),
  InstitutFax VARCHAR(255),
  InstitutLand VARCHAR(255)
);

CREATE TABLE OsLastlogin (
  ID BIGINT PRIMARY KEY,
  USERNAME VARCHAR(255),
  APPLICATION VARCHAR(255),
  LASTLOGIN BIGINT
);

CREATE TABLE OsApplicationPasswords (
  app_id BIGINT PRIMARY KEY,
  app_name VARCHAR(255),
  app_password VARCHAR(255)
);

CREATE TABLE OsApplication (
  app_name VARCHAR(255) PRIMARY KEY,
  app_osresourceprovider VARCHAR(255),
  app_osuserprovider VARCHAR(255),
  app_resourcelocation VARCHAR(255),
  app_acllocation VARCHAR(255)
);

CREATE TABLE InstituteAdmin (
  InstitutId BIGINT,
  UserId BIGINT,
  PRIMARY KEY (InstitutId, UserId)
);

CREATE TABLE OsInstitutMembers (
  Id BIGINT PRIMARY KEY,
  InstitutId BIGINT,
  Username VARCHAR(255),
  MainInstitut BOOLEAN
);

CREATE TABLE SubInstitute (
  MainInstitId BIGINT,
  SubInstitId BIGINT,
  PRIMARY KEY (MainInstitId, SubInstitId)
);

CREATE TABLE SharedGroup (
  realm VARCHAR(255),
  groupname VARCHAR(255),
  PRIMARY KEY (realm, groupname)
);

CREATE TABLE GroupmembersLdap (
  id BIGINT PRIMARY KEY,
  memberUid VARCHAR(255),
  groupId BIGINT
);

CREATE TABLE LdapEntryObjclasses (
  entryId BIGINT,
  ocName VARCHAR(255),
  PRIMARY KEY (entryId, ocName)
);

CREATE TABLE LdapOcMappings (
  id INTEGER PRIMARY KEY,
  name VARCHAR(255),
  keytbl VARCHAR(255),
  keycol VARCHAR(255),
  createProc VARCHAR(255),
  deleteProc VARCHAR(255)
);

CREATE TABLE OrganizationalunitsLdap (
  id BIGINT PRIMARY KEY,
  dn VARCHAR(255),
  ou VARCHAR(255),
  description VARCHAR(255)
);

CREATE TABLE OrganizationsLdap (
  id BIGINT PRIMARY KEY,
  dn VARCHAR(255),
  o VARCHAR(255),
  dc VARCHAR(255)
);

CREATE TABLE SambaDomainLdap (
  id DOUBLE PRIMARY KEY,
  sambaDomainName VARCHAR(255),
  sambaSID VARCHAR(255),
  sambaAlgorithmicRidBase VARCHAR(255),
  sambaNextUserRid DOUBLE,
  sambaNextGroupRid DOUBLE,
  sambaPDCHostname VARCHAR(255),
  sambaHomeDir VARCHAR(255),
  windowsHomeDir VARCHAR(255),
  profilePath VARCHAR(255),
  dirDrive VARCHAR(255),
  loginShell VARCHAR(255),
  sambaDefaultLogonScript VARCHAR(255),
  sambaProjectPath VARCHAR(255)
);

CREATE TABLE UnixServer (
  id BIGINT PRIMARY KEY,
  servername VARCHAR(255),
  ip VARCHAR(255),
  passwordDES VARCHAR(255)
);

CREATE TABLE OsResource (
  id DECIMAL(20,0) PRIMARY KEY,
  realm VARCHAR(255),
  resourcekey VARCHAR(255),
  description VARCHAR(255),
  availaccess VARCHAR(255)
);
