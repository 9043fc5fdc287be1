package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * Plus EV1 with SL3 support 
 */
public interface IPlusEV1SL3 extends IPlusEV1, IPlusSL3 {


        /** Runs the Proximity Check procedure.
         * <br><br>
         * @param key : Proximity Key
         * @param rndBLength : random data length
         */
        public void proximityCheck(IKeyData key, int rndBLength);

        /**
         * @param a_ucTMIsize
         * @param a_pucTMRI
         */
        public void commitReaderID( int a_ucTMIsize, byte[] a_pucTMRI);

        /**
         * @param a_ucTMIsize
         * @param a_pucTMRI
         * @return
         */
        public byte[] commitReaderIDWithTMRIPrev( int a_ucTMIsize, byte[] a_pucTMRI);




}
