/*
 * Four connection states, each overriding toString to return a short label rather than the
 * constant name, such as 2G for SECOND_GENERATION.
 */
package com.baidu.baidulife.common.net;

/**
 * Used to identify the internet status
 * 
 */
public enum NetworkType {
    /** not available */
    NOT_AVAILABLE { 
        @Override
        public String toString() {
            // This label replaces NOT_AVAILABLE wherever the enum is printed or concatenated.
            return "Not Available";
        }
    },
    
    /** 2G */
    SECOND_GENERATION {
        
        @Override
        public String toString() {
            return "2G";
        }
        
    },

    /** 3G */
    THIRD_GENERATION { 
        @Override
        public String toString() {
            return "3G";
        }
        
    },

    /** WIFI */
    WIFI { 
        @Override
        public String toString() {
            return "Wifi";
        }
        
    }
}
