/*
 * Keeps one process-wide random key of 30 ASCII letters with a version counter, both held in
 * static fields behind a lazily created singleton. Creating the instance makes the first key as
 * version 1. Each refreshCache replaces the key and bumps the version, wrapping after 99999 back
 * to 1. Callers read the key alone, the padded version alone, or both joined.
 */
package at.ixdavan.genome.usermanagement.server.authentication.cache;

import java.security.SecureRandom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CookieKeyCache {


	private static CookieKeyCache keyCache_;
	
	// key
	private static String key_;
	// version between 0 to 99999 
	private static int version = 0;
	
	private static final SecureRandom random_ = new SecureRandom();
	
    private static final Log logger_=LogFactory.getLog(CookieKeyCache.class);

    
    private CookieKeyCache() {
    	version=0;
    	newCookieKey();
	}

	public synchronized static CookieKeyCache getInstance() {
		if (keyCache_ == null) {
			keyCache_ = new CookieKeyCache();
		}
		return keyCache_;
	}
	
	
	/**
	 * this method refreshes the cookieKey and increases the version counter
	 */
	public synchronized void refreshCache( ){
		newCookieKey();
	}
	
	
	private void newCookieKey(){
		
		version++;
		
		if (version > 99999){
			version=1;
		}
		
		String randomPassword= new String();
		
		for (int i=0; i<30; i++){
			
	        // random upper or lower case letter
	        Character random=new Character(
	        		(char)((random_.nextBoolean()?64:96)|(1+random_.nextInt(26)))
	        	);
			
	        randomPassword=randomPassword.concat(random.toString())  ;
			
		}
		
		key_=randomPassword;
		logger_.info("New Cookie Key created, version: "+this.translateVersionTo5CharString());
	}
	
	/**
	 * returns the key AND THE version
	 * 				(versionNumber as 5digit number)
	 */
	public synchronized String getKeyAndVersion(){
		
		
		return key_+this.translateVersionTo5CharString();
	}
	
	/**
	 * returns the key without the version
	 */
	public String getKey(){
		return key_;
	}
	
	
	public String getVersion(){
		
		return this.translateVersionTo5CharString();
	}
	
	
	
	
	/**
	 * Left-pads with zeros to five digits, e.g. version 42 becomes "00042"; the counter never
	 * exceeds 99999, so the pad count is never negative.
	 */
	private static String translateVersionTo5CharString(){
		
		String versionString=String.valueOf(version);
		int zerosToEnterInFront=5-versionString.length();
		
		for (int i=0; i!=zerosToEnterInFront; i++){
			versionString="0"+versionString;
		}
		return versionString;
	};
}
