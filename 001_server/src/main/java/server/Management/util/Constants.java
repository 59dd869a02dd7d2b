/*
 * Holds shared string keys: user property names, element and attribute names for an ACL export
 * document rooted at AclExport, and names for a user-management document rooted at
 * simple-usermanagement. It also holds the two Long flag values for a group's active state. Each
 * value is a literal compared by callers, so changing one changes what is read and written.
 */
package server.Management.util;

public class Constants {
	/**
	 * Version string kept alongside the version element name of the user document's general
	 * properties.
	 */
	public static final String ACTUAL_VERSION = "1.0";
	public static final String PROPERTY_FULLNAME = "fullName";
	public static final String EMAIL = "email";
	public static final String ACCOUNT_START_DATE = "startdate";
	public static final String ACCOUNT_EXPIRE_DATE = "expiredate";
	public static final String PICTURE_URL = "picture_url";
	public static final String INSTITUT = "institut";
	//defined xml constants
	//Acl
	public static final String XML_ACL_ROOT = "AclExport";
	public static final String XML_ACL_APP_NAME = "Applicationname";
	public static final String XML_ACL_GROUPS = "Groups";
	public static final String XML_ACL_GROUP = "Group";
	public static final String XML_ACL_GROUP_NAME = "name";
	public static final String XML_ACL_GROUP_ACTIVE = "active";
	public static final String XML_ACL_GROUP_ADMIN = "admin";
	public static final String XML_ACL_ACLS = "Acls";
	public static final String XML_ACL_ACL = "Acl";
	public static final String XML_ACL_ACL_GROUP = "groupId";
	public static final String XML_ACL_ACL_ACCESS_LEVEL = "accessLevel";
	/**
	 * Same literal as XML_ACL_RESOURCE_KEY, so an Acl entry and a Resource entry use an identical
	 * key name.
	 */
	public static final String XML_ACL_ACL_RESOURCE_KEY = "resourceKey";
	public static final String XML_ACL_RESOURCES = "Resources";
	public static final String XML_ACL_RESOURCE = "Resource";
	public static final String XML_ACL_RESOURCE_KEY = "resourceKey";
	public static final String XML_ACL_RESOURCE_ACCESS = "availableAccess";
	/**
	 * Shares the literal description with XML_USER_USERS_DESCRIPTION, and the user EMAIL literal
	 * matches PROPERTY-level EMAIL.
	 */
	public static final String XML_ACL_RESOURCE_DESCR = "description";
	//User
	public static final String XML_USER_ROOT = "simple-usermanagement";
	public static final String XML_USER_GENERAL_PROPERTIES = "general-properties";
	public static final String XML_USER_ORGANIZATIONS = "organizations";
	public static final String XML_USER_USERS = "users";
	public static final String XML_USER_GENERAL_PROPERTIES_VERSION = "version";
	public static final String XML_USER_ORGANIZATIONS_ORGANIZATION = "organization";
	public static final String XML_USER_ORGANIZATIONS_ID = "organizationid";
	public static final String XML_USER_ORGANIZATIONS_NAME = "organizationname";
	public static final String XML_USER_USERS_ID = "userid";
	public static final String XML_USER_USERS_USER = "user";
	public static final String XML_USER_USERS_NAME = "username";
	public static final String XML_USER_USERS_FIRSTNAME = "firstname";
	public static final String XML_USER_USERS_LASTNAME = "lastname";
	public static final String XML_USER_USERS_EMAIL = "email";
	public static final String XML_USER_USERS_DESCRIPTION = "description";
	public static final String XML_USER_USERS_PASSWORD = "password";
	public static final String XML_USER_USERS_AASTOKEN = "aastoken";
	public static final String XML_USER_USERS_ORGANIZATIONIDS = "userorganizationids";
	public static final String XML_USER_USERS_ROLES = "roles";
	/**
	 * The realm, role, resource and acl names form the roles group of the user document.
	 */
	public static final String XML_USER_ROLES_REALM = "realm";
	public static final String XML_USER_ROLES_ROLE = "role";
	public static final String XML_USER_ROLES_RESOURCE = "resource";
	public static final String XML_USER_ROLES_ACL = "acl";

	//used for activ/inactiv the group : Long not int...
	public static final Long GROUP_IN_REALM_ACTIVE = new Long(1);
	/**
	 * Typed Long so comparisons use Long equality against stored values; zero means inactive and
	 * one active.
	 */
	public static final Long GROUP_IN_REALM_INACTIVE = new Long(0);
}
