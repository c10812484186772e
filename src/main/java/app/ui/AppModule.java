package app.ui;

import c0.b.c.k.a;

import f.f.d.b.c0_2;

public final class AppModule {
    /**
     * Built once when AppModule is first loaded, and the same object is shared by every reader.
     */
    public static final a appModule = c0_2.v0(false, false, AppModuleDefinition.INSTANCE, 3);
}
