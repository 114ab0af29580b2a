package com.selvizo.android.fragments.registers;

import androidx.fragment.app.Fragment;

/**
 * The screen that ends a registration; MainActivity ignores back on it.
 */
public class FragmentRegisterComplete extends Fragment {
}
