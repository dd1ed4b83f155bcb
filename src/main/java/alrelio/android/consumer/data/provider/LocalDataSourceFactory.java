/*
 * Offers a builder that takes a ConsumerDataStore and wraps a new AlrelioLocalDataSource over it
 * in a LocalDataComponent.
 */
package alrelio.android.consumer.data.provider;

import alrelio.android.consumer.data.ConsumerDataStore;
import alrelio.android.consumer.data.source.local.AlrelioLocalDataSource;

/** Builds the LocalDataComponent whose data source works on a given ConsumerDataStore. */
public final class LocalDataSourceFactory {
    /**
     * Not instantiable; builder() is the only entry point.
     */
    private LocalDataSourceFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ConsumerDataStore dataStore;

        public Builder dataStore(ConsumerDataStore dataStore) {
            this.dataStore = dataStore;
            return this;
        }

        /**
         * dataStore must be set first, because it is passed on unchecked; each build makes a fresh
         * data source over the same store.
         */
        public LocalDataComponent build() {
            return new LocalDataComponent(new AlrelioLocalDataSource(dataStore));
        }
    }
}
