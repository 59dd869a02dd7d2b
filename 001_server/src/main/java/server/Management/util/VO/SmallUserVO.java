/*
 * Carries a user's name, email, full name, start and expiry dates and numeric id as a serializable
 * value object; SmallUserVOFactory fills it, storing the dates as epoch milliseconds or null.
 */
package server.Management.util.VO;

import java.io.Serializable;

public class SmallUserVO implements Serializable
{
  
  private String name_;
   private String email_;
   private String fullname_;
   /**
    * Milliseconds since the epoch, or null when the user's property set holds no such date.
    */
   private Long expireDate_;
   private Long startDate_;
   private Long id_;
   
   public SmallUserVO (String name)
   {
     name_ = name;
   }
   
   /**
    * Matches on name alone and ignores every other field; a null argument, or an argument whose
    * name is null, throws NullPointerException.
    */
   public boolean equals (SmallUserVO vo)
   {
     if (vo.getName().equals(name_))
       return true;
     return false;
   }
   
   public void setName (String name)
   {
     name_ = name;
   }
   public String getName ()
   {
     return name_;
   }
   
   public void setFullname (String fullname)
   {
     fullname_ = fullname;
   }
   public String getFullname ()
   {
     return fullname_;
   }
   
   public void setEmail (String email)
   {
     email_ = email;
   }
   
   public String getEmail ()
   {
     return email_;
   }
   
   public void setExpireDate (Long date)
   {
     expireDate_ = date;
   }
   public Long getExpireDate ()
   {
     return expireDate_;
   }
   
   public void setStartDate (Long date)
   {
     startDate_ = date;
   }
   
   public Long getStartDate ()
   {
     return startDate_;
   }
   
   public void setID (Long id)
   {
     id_ = id;
   }
   
   public Long getID ()
   {
     return id_;
   }
   
}
