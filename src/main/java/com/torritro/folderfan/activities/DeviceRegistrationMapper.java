/*
 * Turns a true from the registration-needed check into a device registration. It reads the stored
 * push token and passes it through TokenValidator, so an empty token becomes a left. It then
 * either re-emits that left or calls registerDevice with the token. SplashRegistrar replays the
 * resulting Flowable of Either to both the success subscriber and the error logger.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.api.models.DeviceIdentifier;
import com.torritro.folderfan.data.DeviceRegistrationRepository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class DeviceRegistrationMapper<T, R> implements Function {
    /**
     * The Boolean is never read here: only true values arrive, because NonNullFilter drops false
     * before this flatMap.
     */
    public final Flowable<org.funktionale.either.Either<Throwable, DeviceIdentifier>> apply(Boolean it) {
        return repository
                .getRegistrationId().map(TokenValidator.INSTANCE).flatMap(new Function() {
            public final Flowable apply(org.funktionale.either.Either response) {
                // When isLeft() is true, the value from component1() is wrapped again with Companion.left and emitted as
                // one item, so registerDevice is never called.
                if (response.isLeft()) {
                    Flowable failure = Flowable.just(org.funktionale.either.Either.Companion.left(response.component1()));
                    return failure;
                } else {
                    DeviceRegistrationRepository deviceRepository;
                    String token = (String) response.component2();
                    if (token != null) {
                        deviceRepository = repository;
                        return deviceRepository.registerDevice(token);
                    } else {
                        throw null;
                    }
                }
            }

            // Bridges the raw Function interface by casting and forwarding to the typed apply
            // above.
            @Override
            public Object apply(Object value) {
                return this.apply((org.funktionale.either.Either) value);
            }
        });
    }

    /**
     * Bridges the raw Function interface by casting the item to Boolean and forwarding to the
     * typed apply.
     */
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
