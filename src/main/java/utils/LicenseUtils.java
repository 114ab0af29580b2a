/*
 * Reads a login response's product list by following result, info and products in turn. A null
 * result or info throws NullPointerException.
 */
package utils;

import com.selvizo.android.models.exxencrmapis.LoginResponse;
import com.selvizo.android.models.exxencrmapis.Product;

import java.util.List;

/**
 * The products (licences) that a login holds.
 */
public final class LicenseUtils {
    private LicenseUtils() {
    }

    public static List<Product> getProducts(LoginResponse loginResponse) {
        return loginResponse.getResult().getInfo().getProducts();
    }
}
