/*
 * Holds a network-config reply nested three deep: the outer object's result holds eth, which holds
 * the wired settings as four address strings and five flags. Each level is a plain get/set pair
 * with no checks, so any level can be null. Callers walk result, then eth, testing each for null
 * before reading a value.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctNetConfig implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * The only field of the result; it is null when no eth object was set, and callers must
         * check it before reading addresses or flags.
         */
        private EthBean eth;

        public EthBean getEth() {
            return eth;
        }

        public void setEth(EthBean eth) {
            this.eth = eth;
        }

        public static class EthBean implements Serializable {
            /**
             * A flag that was never set reads false, the same as an explicit false, so a missing
             * value cannot be told apart from a disabled one.
             */
            private boolean bDHCP;
            /**
             * Address, mask, gateway and dns are kept as the text given, with no parsing or format
             * check; a malformed string or null passes through unchanged to whoever reads it.
             */
            private String addr;
            private String mask;
            private String gateway;
            private String dns;
            private boolean bAutoAdapt;
            private boolean bSmartOnline;
            private boolean bEnableOnline;
            private boolean bIPLock;

            public boolean isbDHCP() {
                return bDHCP;
            }

            public void setbDHCP(boolean bDHCP) {
                this.bDHCP = bDHCP;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getMask() {
                return mask;
            }

            public void setMask(String mask) {
                this.mask = mask;
            }

            public String getGateway() {
                return gateway;
            }

            public void setGateway(String gateway) {
                this.gateway = gateway;
            }

            public String getDns() {
                return dns;
            }

            public void setDns(String dns) {
                this.dns = dns;
            }

            public boolean isbAutoAdapt() {
                return bAutoAdapt;
            }

            public void setBAutoAdapt(boolean bAutoAdapt) {
                this.bAutoAdapt = bAutoAdapt;
            }

            public boolean isbSmartOnline() {
                return bSmartOnline;
            }

            public void setBSmartOnline(boolean bSmartOnline) {
                this.bSmartOnline = bSmartOnline;
            }

            public boolean isbEnableOnline() {
                return bEnableOnline;
            }

            public void setBEnableOnline(boolean bEnableOnline) {
                this.bEnableOnline = bEnableOnline;
            }

            public boolean isbIPLock() {
                return bIPLock;
            }

            public void setBIPLock(boolean bIPLock) {
                this.bIPLock = bIPLock;
            }
        }
    }
}
