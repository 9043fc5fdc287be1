/*
 * Holds the replaceable parts the library uses: an APDU handler, a crypto provider, loggers and a
 * utility object. The constructor installs a default logger and a default Crypto built on the
 * shared utility. The APDU handler stays null until setTransceive is called, so code that
 * exchanges APDUs needs it set first. The utility is static, so all instances share one;
 * getUtility creates a default Utilities the first time it finds none.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.defaultimpl.Crypto;
import com.ralvelor.nfclib.defaultimpl.NxpLogger;
import com.ralvelor.nfclib.defaultimpl.Utilities;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

public class CustomModules {
    
    private IApduHandler transceive = null;
    private ICrypto crypto = null;
    private ILogger logger = null;
    private static IUtility utility;
    private ILogger otherLogger = null;
    
  
    public CustomModules(){
        logger = new NxpLogger();
      	/*Set default implementations */
    	this.crypto = new Crypto(getUtility());
    	this.otherLogger = new NxpLogger();
    }
    
    /*
     * Set new ApduHandler object.
     */
    public void setTransceive( IApduHandler transceive ){
    	this.transceive = transceive;
    }
    
    
    /*
     * Set new ICrypto object.
     */
    public void setCrypto( ICrypto crypto ){
        this.crypto = crypto;
    }
    
    /*
     * Set new IUtility object.
     */
    public static void setUtility( IUtility utility ){
        CustomModules.utility = utility;
    }
    
    /*
     * Returns IApduHandler object.
     */
    public IApduHandler getTransceive(){
        // Returns null until setTransceive has been called.
        return this.transceive;
    }

    /*
     * Returns ICrypto object.
     */
    public ICrypto getCrypto(){
        return this.crypto;
    }
    
    /*
     * Returns ILogger object.
     */
    public ILogger getLogger(){
        return this.logger;
    }
    /*
     * Returns IUtility object.
     */
    public static IUtility getUtility(){
        if(utility == null){
        	utility = new Utilities();
        }
        return utility;
    }
    
}
