/*
 * Serializable value object holding an id, realm and group name for an admins group, filled
 * through setters. equals and hashCode both derive from all three fields, so instances with equal
 * fields hash alike.
 */
package at.ixdavan.genome.usermanagement.server.admin.VO;

import java.io.Serializable;

public class AdminsgroupVO implements Serializable{

	private Long id;
    private String realm;
    private String groupname;
    
    
	public AdminsgroupVO(){};
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getRealm() {
		return realm;
	}
	public void setRealm(String realm) {
		this.realm = realm;
	}
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	
	

	
	/**
	 * Requires the exact same runtime class, so a subclass instance never equals this one; each
	 * field matches when both sides are null or equal.
	 */
	public boolean equals( final Object obj ){
		  if (obj == null){ return false; }
		  if ( !this.getClass().equals( obj.getClass() ) ){ return false; }
		  final AdminsgroupVO that = (AdminsgroupVO) obj;

		  return
		    (this.getId() == null && that.getId() == null || (this.getId() != null && this.getId().equals( that.getId() )) )
		    &&
		    (this.getRealm() == null && that.getRealm() == null || (this.getRealm() != null && this.getRealm().equals( that.getRealm() )) )
		    &&
		    (this.getGroupname() == null && that.getGroupname() == null || (this.getGroupname() != null && this.getGroupname().equals( that.getGroupname() )) )
		  ;
		}
	
	 /**
	  * Concatenates the fields, writing null as "null": id 7, realm "r" and group "g" give the
	  * string "7rg", whose hash is returned.
	  */
	 public int hashCode(){
		  return ( new StringBuffer()
		    .append("")
		    .append( id )
		    .append("")
		    .append( realm )
		    .append( groupname )
		    .toString()
		    ).hashCode();
		
	 }
	 public String toString(){
		  final StringBuffer out = new StringBuffer();

		  out.append( id );
		  out.append( ", " );
		  out.append( realm );
		  out.append( ", " );
		  out.append( groupname );

		  return out.toString();
		}
	
	
}
