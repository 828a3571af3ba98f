/*
 * Builds a ServiceApi from an AppDependencies module through a chain of providers.
 * ComponentBuilder receives the module through setModule, and build checks that it is present
 * before constructing the component. The constructor then calls initialize, which creates seven
 * module providers and passes them into RepositoryFactory. After that, provideService asks the
 * wrapped factory provider for its object on every call.
 */
package com.telrotro.component;

import com.telrotro.inject.DoubleCheck;
import com.telrotro.inject.Preconditions;
import com.telrotro.module.AppDependencies;
import com.telrotro.module.CacheModule;
import com.telrotro.module.ConfigModule;
import com.telrotro.module.DatabaseModule;
import com.telrotro.module.DispatcherModule;
import com.telrotro.module.NetworkModule;
import com.telrotro.module.PreferencesModule;
import com.telrotro.module.StorageModule;
import com.telrotro.provider.Provider;
import com.telrotro.service.RepositoryFactory;
import com.telrotro.service.ServiceApi;

public final class AppComponent implements ServiceProvider {
    private Provider settingsProvider;

    private Provider prefsProvider;

    private Provider storageProvider;

    private Provider dispatcherProvider;

    private Provider networkProvider;

    private Provider cacheProvider;

    private Provider configProvider;

    private Provider entityProvider;

    private AppComponent(
        
        AppDependencies appModule
    ) {
    
        initialize(appModule);
    }

    
    public static ComponentBuilder builder() {
        return new AppComponent.ComponentBuilder();
    }

    
    /**
     * Every module's create receives the same appModule. All seven providers must exist before
     * RepositoryFactory.create reads them. Their argument order there must match that method's
     * parameters: all are raw Provider types, so a swap would still compile.
     */
    private void initialize(final AppDependencies appModule) {
        this.settingsProvider = PreferencesModule.create(appModule);
        this.prefsProvider = DatabaseModule.create(appModule);
        this.storageProvider = StorageModule.create(appModule);
        this.dispatcherProvider = DispatcherModule.create(appModule);
        this.networkProvider = NetworkModule.create(appModule);
        this.cacheProvider = CacheModule.create(appModule);
        this.configProvider = ConfigModule.create(appModule);
        this.entityProvider = DoubleCheck.provider(RepositoryFactory.create(
                settingsProvider, prefsProvider, storageProvider, dispatcherProvider, networkProvider, cacheProvider, configProvider));
    }

    @Override
    
    public ServiceApi provideService()  {
        // Provider is raw, so get returns Object and this cast is required. A result that is not a
        // ServiceApi fails here with ClassCastException.
        return (ServiceApi) entityProvider.get();
    }

    
    public static final class ComponentBuilder {
        private AppDependencies module;

        
        private ComponentBuilder() {
        }

        
        public ServiceProvider build() {
            // Covers a builder whose setModule was never called, since setModule itself already
            // rejects null.
            Preconditions.checkBuilderRequirement(this.module, AppDependencies.class);
            return new AppComponent(this.module);
        }

        
        public ComponentBuilder setModule(final AppDependencies module) {
            this.module = (AppDependencies) Preconditions.checkNotNull(module);
            return this;
        }
    }
}
