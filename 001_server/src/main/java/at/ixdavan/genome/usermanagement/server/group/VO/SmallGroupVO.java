package at.ixdavan.genome.usermanagement.server.group.VO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * Value object of a group: its name, whether it is active in each realm and the applications
 * where it is admin.
 */
public class SmallGroupVO implements Serializable
{
    private String name_;
    // realm -> enabled value of the group in that realm
    private HashMap activeInRealm_ = new HashMap();
    private Vector realmGroupIsAdmin_ = new Vector();

    public SmallGroupVO(String name)
    {
        name_ = name;
    }

    public String getName()
    {
        return name_;
    }

    /**
     * @param isEnabled the enabled value of the group in the realm, above 0 means active
     */
    public void setActive(String realm, Number isEnabled)
    {
        activeInRealm_.put(realm, isEnabled);
    }

    public boolean isActiveInRealm(String realm)
    {
        Number isEnabled = (Number) activeInRealm_.get(realm);
        return isEnabled != null && isEnabled.longValue() > 0;
    }

    public Vector getRealmGroupIsAdmin()
    {
        return realmGroupIsAdmin_;
    }

    public void setRealmGroupIsAdmin(Vector realms)
    {
        realmGroupIsAdmin_ = realms;
    }

    /**
     * Groups are equal when their names are.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof SmallGroupVO))
            return false;
        String name = ((SmallGroupVO) o).getName();
        return name_ == null ? name == null : name_.equals(name);
    }

    public int hashCode()
    {
        return name_ == null ? 0 : name_.hashCode();
    }
}
