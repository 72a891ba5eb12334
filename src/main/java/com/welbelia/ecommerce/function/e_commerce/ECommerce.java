/*
 * Holds the e-commerce module's settings in one static Configuration that the app fills and its
 * pages read.
 */
package com.welbelia.ecommerce.function.e_commerce;

import com.welbelia.Module.bean.EstateInterface;

/**
 * The e-commerce module's configuration: the estate whose shops it shows.
 */
public class ECommerce {
    /**
     * Shared by the whole process; the estate is null until setEstate is called.
     */
    private static final Configuration sConfiguration = new Configuration();

    public static Configuration getConfiguration() {
        return sConfiguration;
    }

    public static class Configuration {
        private EstateInterface mEstate;

        /**
         * Returns the same configuration so setters can be chained.
         */
        public Configuration setEstate(EstateInterface estate) {
            mEstate = estate;
            return this;
        }

        public EstateInterface getEstate() {
            return mEstate;
        }
    }
}
