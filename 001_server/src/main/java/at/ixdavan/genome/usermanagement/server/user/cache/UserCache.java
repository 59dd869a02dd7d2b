/*
 * Declares a cache of ExtendedUserVO objects reachable by user name or by Long ID, with a put, a
 * presence check and a removal for each key type; ExtendedUserVOCache implements it with two
 * paired maps.
 */
package at.ixdavan.genome.usermanagement.server.user.cache;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

/**
 * basic functions of an UserCache
 *
 * @see at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache
 * @see at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO
 */
public interface UserCache {

    public ExtendedUserVO getUser(String name);

    public ExtendedUserVO getUserByID(Long id);

    public void putUserVO(String name, ExtendedUserVO vo);

    public void putUserVO(Long id, ExtendedUserVO vo);

    public boolean hasUser(String name);

    public boolean hasUser(Long id);

    public void removeUser(String name);

    public void removeUser(Long id);
}
