package app.product;

import app.data.ServiceRepository;

import javax.inject.Inject;

import t1.x_2;

/**
 * Holds the service repository, which is supplied through the injected constructor.
 */
public final class GetServiceList {

    private final ServiceRepository repository;

    @Inject
    public GetServiceList(ServiceRepository repository) {
        x_2.k(repository, "repository");
        this.repository = repository;
    }
}
