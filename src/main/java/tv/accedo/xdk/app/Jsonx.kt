package tv.accedo.xdk.app

import C3.b_2
import L3.e_2

/**
 * One shared instance, built once and used throughout the app.
 */
val JSON: b_2 = e_2.G {
    a = true
    c = true
    h = true
    d = true
    b = false
    k = true
}
