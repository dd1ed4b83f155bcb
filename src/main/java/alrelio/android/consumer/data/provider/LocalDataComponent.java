/*
 * Holds the AlrelioLocalDataSource made by LocalDataSourceFactory; its package-private constructor
 * leaves building to that factory.
 */
package alrelio.android.consumer.data.provider;

import alrelio.android.consumer.data.source.local.AlrelioLocalDataSource;

/** Hands SharedDataProvider the data source that LocalDataSourceFactory built. */
public class LocalDataComponent {
    private final AlrelioLocalDataSource localDataSource;

    LocalDataComponent(AlrelioLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    public AlrelioLocalDataSource localDataSource() {
        return localDataSource;
    }
}
