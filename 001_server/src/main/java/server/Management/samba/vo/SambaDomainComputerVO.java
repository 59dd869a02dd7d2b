package server.Management.samba.vo;

import com.opensymphony.module.user.provider.ejb.entity.OsUser;

import java.io.Serializable;

/**
 * Value object of a computer of the Samba domain. The computer is kept as a user whose name ends
 * with "$"; its Samba directory field holds the MAC address.
 */
public class SambaDomainComputerVO implements Serializable {

    private String name;
    private String description;
    private String macAddress;

    public SambaDomainComputerVO(String name, String description, String macAddress) {
        this.name = name;
        this.description = description;
        this.macAddress = macAddress;
    }

    public SambaDomainComputerVO(OsUser user) {
        this.name = user.getName();
        this.description = user.getDescription();
        this.macAddress = user.getSambaDir();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
