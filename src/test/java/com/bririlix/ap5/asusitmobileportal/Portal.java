package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.fail;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import portalserver.PortalServer;

/** Test helpers: the portal server replacement, and waiting for asynchronous answers. */
public final class Portal {
    private Portal() {
    }

    /** The running server, emptied. */
    public static PortalServer server() {
        PortalServer server = PortalServer.start();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
