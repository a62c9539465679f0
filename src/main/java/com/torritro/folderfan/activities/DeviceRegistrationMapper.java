package com.torritro.folderfan.activities;

import com.torritro.folderfan.api.models.DeviceIdentifier;
import com.torritro.folderfan.data.DeviceRegistrationRepository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class DeviceRegistrationMapper<T, R> implements Function {
    /**
     * The Boolean argument is not read. NonNullFilter has already let through only true.
     */
    public final Flowable<l.b.a.a<Throwable, DeviceIdentifier>> apply(Boolean it) {
        return repository
                .getRegistrationId().map(TokenValidator.INSTANCE).flatMap(new Function() {
            public final Flowable apply(l.b.a.a response) {
                // When b() is true, the value from c() is wrapped again with a_4.a and emitted as
                // one item, so registerDevice is never called.
                if (response.b()) {
                    Flowable failure = Flowable.just(l.b.a.a.a_4.a(response.c()));
                    return failure;
                } else {
                    DeviceRegistrationRepository deviceRepository;
                    String token = (String) response.d();
                    if (token != null) {
                        deviceRepository = repository;
                        // Whatever registerDevice emits becomes the output of deviceIdFlow.
                        return deviceRepository.registerDevice(token);
                    } else {
                        throw null;
                    }
                }
            }

            @Override
            public Object apply(Object value) {
                return this.apply((l.b.a.a) value);
            }
        });
    }

    @Override
    public Object apply(Object value) {
        return this.apply((Boolean) value);
    }

    DeviceRegistrationMapper(DeviceRegistrationRepository repository) {
        super();
        this.repository = repository;
    }

    final DeviceRegistrationRepository repository;
}
