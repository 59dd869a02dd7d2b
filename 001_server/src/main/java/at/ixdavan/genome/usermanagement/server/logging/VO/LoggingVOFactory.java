/*
 * Copies OsLogging entity fields, logout date and realm included, into LoggingVO objects, one at a
 * time or for a whole collection.
 */
package at.ixdavan.genome.usermanagement.server.logging.VO;

import com.opensymphony.module.access.provider.ejb.OsLogging;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class LoggingVOFactory
{
    public static LoggingVO createDto(OsLogging osLogging)
    {
        LoggingVO loggingVO = new LoggingVO();

        // A null entity still yields a LoggingVO, with every field left null.
        if (osLogging != null)
        {
            loggingVO.setId(osLogging.getId());
            loggingVO.setUsername(osLogging.getUsername());
            loggingVO.setRealm(osLogging.getRealm());
            loggingVO.setLogindate(osLogging.getLogindate());
            loggingVO.setSuccess(osLogging.getSuccess());
            loggingVO.setMessage(osLogging.getMessage());

            loggingVO.setLogoutdate(osLogging.getLogoutdate());
            loggingVO.setLogoutrealm(osLogging.getLogoutRealm());
        }

        return loggingVO;
    }


    /**
     * Returns a Vector in the collection's iteration order; a null collection gives an empty
     * Vector, and each element must be an OsLogging or the cast throws ClassCastException.
     */
    public static Vector createDtos(Collection osLoggings)
    {
        Vector list = new Vector();

        if (osLoggings != null)
        {
            for (Iterator iterator = osLoggings.iterator(); iterator.hasNext();)
            {
                OsLogging osLogging = (OsLogging) iterator.next();
                list.add(LoggingVOFactory.createDto(osLogging));
            }
            return list;
        }

        return list;
    }
}
