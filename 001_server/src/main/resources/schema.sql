-- Tables of the user-management server (HSQLDB). CMP tables carry the column names of the
-- beans' @ejb.persistence tags; META-INF/sun-cmp-mappings.xml maps fields to them.

-- counters of DBSequenceBean
CREATE TABLE sequence (
  name VARCHAR(255) PRIMARY KEY,
  value BIGINT
);

-- ids of the entity beans (the SequenceGenerator bean of oscore)
CREATE TABLE OsSequence (
  SEQ_NAME VARCHAR(255) PRIMARY KEY,
  SEQ_COUNT BIGINT
);

-- user properties (the PropertyStore bean of propertyset)
CREATE TABLE OsPropertyEntry (
  ID BIGINT PRIMARY KEY,
  ENTITY_NAME VARCHAR(255),
  ENTITY_ID BIGINT,
  ITEM_KEY VARCHAR(255),
  ITEM_TYPE INTEGER
);

CREATE TABLE OsPropertyString (
  ID BIGINT PRIMARY KEY,
  STRING_VALUE VARCHAR(4000)
);

CREATE TABLE OsPropertyDate (
  ID BIGINT PRIMARY KEY,
  DATE_VALUE TIMESTAMP
);

CREATE TABLE OsPropertyDecimal (
  ID BIGINT PRIMARY KEY,
  DECIMAL_VALUE DOUBLE
);

CREATE TABLE OsPropertyNumber (
  ID BIGINT PRIMARY KEY,
  NUMBER_VALUE BIGINT
);

CREATE TABLE OsPropertyData (
  ID BIGINT PRIMARY KEY,
  DATA_VALUE VARBINARY(1000000)
);

-- members of the read and write permissions of the Samba projects
CREATE TABLE samba_project_user (
  permissionid BIGINT,
  userid BIGINT
);

CREATE TABLE samba_project_group (
  permissionid BIGINT,
  groupid BIGINT
);

CREATE TABLE OsAcl (
  ID BIGINT PRIMARY KEY,
  REALM VARCHAR(255),
  RESOURCEKEY VARCHAR(255),
  GROUPID VARCHAR(255),
  USERID VARCHAR(255),
  ACCESSLEVEL VARCHAR(255)
);

CREATE TABLE OsAdmins (
  ID BIGINT PRIMARY KEY,
  REALM VARCHAR(255),
  USERNAME VARCHAR(255)
);

CREATE TABLE OsAdminsgroup (
  ID BIGINT PRIMARY KEY,
  REALM VARCHAR(255),
  GROUPNAME VARCHAR(255)
);

CREATE TABLE OsAuthenticationrules (
  REALM VARCHAR(255) PRIMARY KEY,
  RULEFILE VARBINARY(1000000)
);

CREATE TABLE OsGroupInRealm (
  ID BIGINT PRIMARY KEY,
  GROUPNAME VARCHAR(255),
  REALM VARCHAR(255),
  ISENABLED BIGINT
);

CREATE TABLE OsLogging (
  ID BIGINT PRIMARY KEY,
  USERNAME VARCHAR(255),
  REALM VARCHAR(255),
  LOGINDATE BIGINT,
  SUCCESS BIGINT,
  MESSAGE VARCHAR(255),
  EXPECTEDLOGOUTDATE BIGINT,
  LOGOUTDATE BIGINT,
  LOGOUTREALM VARCHAR(255)
);

CREATE TABLE OsResources (
  ID BIGINT PRIMARY KEY,
  REALM VARCHAR(255),
  RESOURCEKEY VARCHAR(255),
  DESCRIPTION VARCHAR(255),
  AVAILACCESS VARCHAR(255)
);

CREATE TABLE OsUserInRealm (
  ID BIGINT PRIMARY KEY,
  USERNAME VARCHAR(255),
  REALM VARCHAR(255),
  ISENABLED BIGINT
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

CREATE TABLE OsUserChangepassword (
  USERNAME VARCHAR(255) PRIMARY KEY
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

CREATE TABLE OsGroup (
  ID BIGINT PRIMARY KEY,
  NAME VARCHAR(255)
);

CREATE TABLE OsMembership (
  ID BIGINT PRIMARY KEY,
  USERNAME VARCHAR(255),
  GROUPNAME VARCHAR(255)
);

CREATE TABLE OsUser (
  ID BIGINT PRIMARY KEY,
  NAME VARCHAR(255),
  PASSWORDHASH VARCHAR(255),
  APPAUTH_ENABLED BIGINT,
  LDAPAUTH_ENABLED BIGINT,
  DIR_DRIVE VARCHAR(255),
  SAMBADOMAIN VARCHAR(255),
  HOMEDIRECTORY VARCHAR(255),
  LOGINSHELL VARCHAR(255),
  LOGIN_SCRIPT VARCHAR(255),
  NT_PW VARCHAR(255),
  LM_PW VARCHAR(255),
  PROFILEPATH VARCHAR(255),
  SAMBADIR VARCHAR(255),
  USER_SID VARCHAR(255),
  WORKSTATIONS VARCHAR(255),
  ACCTCTRL VARCHAR(255),
  DESCRIPTION VARCHAR(255),
  GIDNUMBER BIGINT,
  SAMBAGROUPID BIGINT,
  UIDNUMBER BIGINT,
  PASSCANCHANGETIME BIGINT,
  PASSLASTSETTIME BIGINT,
  PASSMUSTCHANGETIME BIGINT
);

CREATE TABLE LdapEntries (
  ID BIGINT PRIMARY KEY,
  DN VARCHAR(255),
  OC_MAP_ID BIGINT,
  PARENT BIGINT,
  KEYVAL BIGINT
);

CREATE TABLE OsLoginFailures (
  ID BIGINT PRIMARY KEY,
  NAME VARCHAR(255),
  LOGINFAILURES BIGINT,
  IPADDRESS VARCHAR(255)
);

CREATE TABLE OsPasswordOldFour (
  ID BIGINT PRIMARY KEY,
  USERNAME VARCHAR(255),
  CURRENTPWD BIGINT,
  ONE VARCHAR(255),
  TWO VARCHAR(255),
  THREE VARCHAR(255),
  FOUR VARCHAR(255)
);

CREATE TABLE OsPasswordPeriode (
  ID BIGINT PRIMARY KEY,
  USERNAME VARCHAR(255),
  PWDTYPE VARCHAR(255),
  PWPERIOD BIGINT,
  PWDATE BIGINT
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

CREATE TABLE GroupsLdap (
  id BIGINT PRIMARY KEY,
  dn VARCHAR(255),
  description VARCHAR(255),
  gidNumber BIGINT,
  cn VARCHAR(255),
  displayName VARCHAR(255),
  sambaSID VARCHAR(255),
  sambaGroupType BIGINT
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
  deleteProc VARCHAR(255),
  expectReturn TINYINT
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

CREATE TABLE SambaGroup (
  ID BIGINT PRIMARY KEY,
  DISPLAYNAME VARCHAR(255),
  NAME VARCHAR(255)
);

CREATE TABLE SambaProject (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  description VARCHAR(255)
);

CREATE TABLE SambaProjectPermission (
  id BIGINT PRIMARY KEY,
  purpose VARCHAR(255),
  GROUPSLDAP_ID BIGINT,
  PROJECT_ID BIGINT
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

-- the root of the LDAP tree kept in these tables: the organization of the domain that
-- activeDomain in UsermanagementEJB.properties names
INSERT INTO OrganizationsLdap (id, dn, o, dc) VALUES (1, 'dc=security,dc=localhost', 'Security', 'SECURITY');

-- The Samba domain SECURITY and its part of the LDAP tree, as UserManagementBean and
-- UnixServerManagerBean read them. Ids stay below 10: the ids the beans draw from the
-- SequenceGenerator start at 10. The domain controller "pdc" is the unix server the account
-- scripts run on (over SSH, see README.md); its password is set with
-- UnixServerManager.setServerPassword.
INSERT INTO SambaDomainLdap (id, sambaDomainName, sambaSID, sambaAlgorithmicRidBase, sambaNextUserRid,
  sambaNextGroupRid, sambaPDCHostname, sambaHomeDir, windowsHomeDir, profilePath, dirDrive, loginShell,
  sambaDefaultLogonScript, sambaProjectPath)
  VALUES (1, 'SECURITY', 'S-1-5-21-1004336348-1177238915-682003330', '1000', 1000, 1000, 'pdc',
  '/home', '\\pdc\homes', '\\pdc\profiles', 'H:', '/bin/false', 'logon.bat', '/srv/projects/$projectname');

INSERT INTO UnixServer (id, servername, ip, passwordDES) VALUES (1, 'pdc', '127.0.0.2', NULL);

-- object classes of the entries
INSERT INTO LdapOcMappings (id, name, keytbl, keycol, createProc, deleteProc, expectReturn)
  VALUES (1, 'organization', 'OrganizationsLdap', 'id', NULL, NULL, 0);
INSERT INTO LdapOcMappings (id, name, keytbl, keycol, createProc, deleteProc, expectReturn)
  VALUES (2, 'organizationalUnit', 'OrganizationalunitsLdap', 'id', NULL, NULL, 0);
INSERT INTO LdapOcMappings (id, name, keytbl, keycol, createProc, deleteProc, expectReturn)
  VALUES (3, 'posixAccount', 'OsUser', 'ID', NULL, NULL, 0);
INSERT INTO LdapOcMappings (id, name, keytbl, keycol, createProc, deleteProc, expectReturn)
  VALUES (4, 'posixGroup', 'GroupsLdap', 'id', NULL, NULL, 0);

-- the organizational unit of the domain (its domain controller) with the units for users,
-- groups and computers below it
INSERT INTO OrganizationalunitsLdap (id, dn, ou, description)
  VALUES (1, 'OU=pdc,dc=security,dc=localhost', 'pdc', 'Domain controller of SECURITY');
INSERT INTO OrganizationalunitsLdap (id, dn, ou, description)
  VALUES (2, 'OU=users,OU=pdc,dc=security,dc=localhost', 'users', 'Samba accounts');
INSERT INTO OrganizationalunitsLdap (id, dn, ou, description)
  VALUES (3, 'OU=groups,OU=pdc,dc=security,dc=localhost', 'groups', 'Samba groups');
INSERT INTO OrganizationalunitsLdap (id, dn, ou, description)
  VALUES (4, 'OU=computers,OU=pdc,dc=security,dc=localhost', 'computers', 'Domain computers');

-- the groups every Samba account and every domain computer belongs to
INSERT INTO GroupsLdap (id, dn, description, gidNumber, cn, displayName, sambaSID, sambaGroupType)
  VALUES (1, 'CN=Domain Users,OU=groups,OU=pdc,dc=security,dc=localhost', 'Users of the domain', 513,
  'Domain Users', 'Domain Users', 'S-1-5-21-1004336348-1177238915-682003330-513', 2);
INSERT INTO GroupsLdap (id, dn, description, gidNumber, cn, displayName, sambaSID, sambaGroupType)
  VALUES (2, 'CN=Domain Computers,OU=groups,OU=pdc,dc=security,dc=localhost', 'Computers of the domain', 515,
  'Domain Computers', 'Domain Computers', 'S-1-5-21-1004336348-1177238915-682003330-515', 2);
INSERT INTO GroupsLdap (id, dn, description, gidNumber, cn, displayName, sambaSID, sambaGroupType)
  VALUES (3, 'CN=smb_user,OU=groups,OU=pdc,dc=security,dc=localhost', 'Samba users', 1000,
  'smb_user', 'smb_user', 'S-1-5-21-1004336348-1177238915-682003330-3001', 2);

-- the entries of the tree: keyval is the id of the row of the entry in the table of its class
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL) VALUES (1, 'dc=security,dc=localhost', 1, 0, 1);
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL) VALUES (2, 'OU=pdc,dc=security,dc=localhost', 2, 1, 1);
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL) VALUES (3, 'OU=users,OU=pdc,dc=security,dc=localhost', 2, 2, 2);
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL) VALUES (4, 'OU=groups,OU=pdc,dc=security,dc=localhost', 2, 2, 3);
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL) VALUES (5, 'OU=computers,OU=pdc,dc=security,dc=localhost', 2, 2, 4);
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL)
  VALUES (6, 'CN=Domain Users,OU=groups,OU=pdc,dc=security,dc=localhost', 4, 4, 1);
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL)
  VALUES (7, 'CN=Domain Computers,OU=groups,OU=pdc,dc=security,dc=localhost', 4, 4, 2);
INSERT INTO LdapEntries (ID, DN, OC_MAP_ID, PARENT, KEYVAL)
  VALUES (8, 'CN=smb_user,OU=groups,OU=pdc,dc=security,dc=localhost', 4, 4, 3);

-- the Samba groups a user belongs to (OsUser.SAMBAGROUPID), to which projects give read or write access
INSERT INTO SambaGroup (ID, DISPLAYNAME, NAME) VALUES (1, 'Staff', 'staff');
INSERT INTO SambaGroup (ID, DISPLAYNAME, NAME) VALUES (2, 'Students', 'students');
