/*
 * Stores one unix server record as an entity bean whose id, server name, IP address and
 * DES-encrypted password sit behind abstract accessors that the EJB container implements. Creation
 * sets the inherited sequence name, draws the next number for the id, and then stores the three
 * given values. Apart from context handling, every lifecycle callback is empty, so the container
 * does all loading and storing.
 */
package server.Management.unixServer;

import com.opensymphony.ejb.AbstractEntityAdapter;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * UnixServerBean holds a unixserver
 *
 */
public abstract class UnixServerBean extends AbstractEntityAdapter
				implements EntityBean
{

    EntityContext entityContext;

    public Long ejbCreate(String servername, String ip, String passwordDES) throws CreateException
    {

        // This is assigned before the id is drawn, so nextLong() runs with this sequence name in
        // place.
        sequenceName = "os.UnixServer";
        
        try
        {
            setId(new Long( nextLong() ));
        }
        catch (RemoteException ex)
        {
            // A RemoteException while getting the id stops creation as a CreateException that
            // keeps only the original message.
            throw new CreateException(ex.getMessage());
        }

        setServername(servername);
        setIp(ip);
        setPasswordDES(passwordDES);
        // Container-managed persistence expects null here and takes the primary key from the id
        // set above.
        return null;
    }

    public void ejbPostCreate( String servername, String ip, String passwordDES) throws CreateException {}

    public void ejbRemove() throws RemoveException
    {
    }
    public abstract void setId(Long id);
    /**
     * setServername:
     * @param servername
     */
    public abstract void setServername(String servername);

    /**
     * setIp:
     * @param ip
     */
    public abstract void setIp(String ip);

    /**
     * setPasswordDES:
     * @param passwordDES
     */
    public abstract void setPasswordDES(String passwordDES);
    
    public abstract Long getId();
    /**
     * getServername:
     * @return String
     */
    public abstract String getServername();

    /**
     * getIp:
     * @return String
     */
    public abstract String getIp();

    /**
     * getPasswordDES:
     * @return String
     */
    public abstract String getPasswordDES();

    public void ejbLoad(){}

    public void ejbStore(){}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void unsetEntityContext() {
	entityContext = null;
    }

    public void setEntityContext(EntityContext entityContext) {
	this.entityContext = entityContext;
    }
}
