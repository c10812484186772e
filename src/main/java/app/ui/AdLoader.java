package app.ui;

import f.f.c.c.a.c;
import f.f.c.c.a.f_2;
import f.f.d.b.c0_2;

public class AdLoader extends c {

    @Override
    public void p() {
        // Builds a fresh ad request and hands it on.
        f_2 adRequest = new f_2(new f_2.a());

        // Each call passes a newly built request; none is kept between calls.
        c0_2.a_5.b(adRequest);
    }

}
