package com.selvizo.android.fragments.main;

import androidx.fragment.app.Fragment;

/**
 * The main graph's pendingAgreementsFragment destination, where an SMS client with pending
 * agreements starts; MainActivity tells it apart on back.
 */
public class PendingAgreementsFragment extends Fragment {
}
