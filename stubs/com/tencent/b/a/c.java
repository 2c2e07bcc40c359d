package com.tencent.b.a;

/**
 * Stand-in for the Tencent sign-in API's account details, kept under the shrunk name com.tencent.b.a.c that
 * LoadingActivity uses (its real name can't be told from that use): b() and c() are stored as text, f(), g()
 * and h() are read by LoadingActivity as the head image url, nick name and open id. The stand-in never hands one out.
 */
public interface c {

    double b();

    double c();

    String f();

    String g();

    String h();
}
