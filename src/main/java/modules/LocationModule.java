/*
 * Builds the location feature from two ends that meet in one repository: a Room database wrapped
 * by a local data source, and a Retrofit API wrapped by a remote data source. Each provider takes
 * the object built by an earlier step. The order is therefore database and API first, then the
 * data sources, then the repository, then the use case. Nothing is kept in fields, and every call
 * builds new objects.
 */
package modules;

import android.app.Application;

import androidx.room.Room;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local.LocationDatabase;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local.LocationLocalDataSource;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.remote.LocationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.remote.LocationRemoteDataSource;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.repository.LocationRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.location.usecase.LocationUseCase;

import javax.inject.Singleton;

/**
 * Provides the branch and ATM location chain through the single INSTANCE: the local database and
 * the remote API, a data source on each, the repository over both and the use case.
 */
public final class LocationModule {

    public static final LocationModule INSTANCE = new LocationModule();

    private LocationModule() {}

    @Singleton
    public LocationDatabase provideLocationDatabase(Application app) {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the stored
        // schema version has no migration path. On such an upgrade any locally stored location
        // rows are lost, instead of the database failing to open.
        return Room.databaseBuilder(app, LocationDatabase.class, "locationdb.db")
            .fallbackToDestructiveMigration()
            .build();
    }

    @Singleton
    public LocationLocalDataSource provideLocationLocalDataSource(LocationDatabase database) {
        return new LocationLocalDataSource(database);
    }

    @Singleton
    public LocationApi provideLocationApi() {
        return (LocationApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, LocationApi.class,
            "RetrofitBuilder.create(LocationApi::class.java)");
    }

    @Singleton
    public LocationRemoteDataSource provideLocationRemoteDataSource(LocationApi api) {
        return new LocationRemoteDataSource(api);
    }

    @Singleton
    public LocationRepositoryImpl provideLocationRepository(LocationLocalDataSource localDataSource,
        LocationRemoteDataSource remoteDataSource) {
        // The repository takes the local source first and the remote one second, both coming from
        // the providers above.
        return new LocationRepositoryImpl(localDataSource, remoteDataSource);
    }

    @Singleton
    public LocationUseCase provideLocationUseCase(LocationRepositoryImpl repository) {
        return new LocationUseCase(repository);
    }

}
