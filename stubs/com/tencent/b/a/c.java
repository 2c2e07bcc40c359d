package com.tencent.b.a;

/**
 * Stand-in for the Tencent location service's location fix (a device), kept under the shrunk name com.tencent.b.a.c that
 * LoadingActivity uses: b() and c() are the two coordinates, f(), g() and h() the place's texts, such as its city.
 * The device gives no fix here, so none is ever handed out.
 */
public interface c {

    double b();

    double c();

    String f();

    String g();

    String h();
}
