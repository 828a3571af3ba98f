/*
 * Contract for obtaining a ServiceApi, which AppComponent implements through its providers.
 */
package com.telrotro.component;

import com.telrotro.service.ServiceApi;

public interface ServiceProvider {

    ServiceApi provideService();
}
