// Stand-in for Fast Android Networking's com.androidnetworking.common.Priority (not served). OkHttp has
// no request priorities: the value is kept and not used.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
