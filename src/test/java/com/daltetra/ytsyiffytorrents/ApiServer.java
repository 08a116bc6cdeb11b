package com.daltetra.ytsyiffytorrents;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import movieapi.MovieApiServer;

/**
 * Starts the movie API stand-in from stubs/ once and points the app's base-URL setting at it.
 */
final class ApiServer {
    static final String BASE;

    static {
        try {
            BASE = "http://127.0.0.1:" + MovieApiServer.start(0).getAddress().getPort() + "/api/v2/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void use() {
        System.setProperty("movies.api", BASE);
    }

    /**
     * Runs the main looper until done holds (network answers and Picasso come from other threads).
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }
}
