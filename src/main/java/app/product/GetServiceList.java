/*
 * An injectable holder for a ServiceRepository, where construction fails on a null repository and
 * the getter returns the instance it was given.
 */
package app.product;

import cd.ServiceRepository;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class GetServiceList {

    private final ServiceRepository repository;

    @Inject
    public GetServiceList(ServiceRepository repository) {
        // checkNotNullParameter throws NullPointerException naming "repository" when the argument
        // is null.
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    public final ServiceRepository getRepository() {
        return this.repository;
    }
}
