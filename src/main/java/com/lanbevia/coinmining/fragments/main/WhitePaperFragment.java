/*
 * Shows the white paper PDF. The file is kept as whitePaper.pdf in the app's internal files
 * directory, downloaded through an activity-scoped InfoViewModel when absent, and handed to an
 * external viewer once present. onCreateView builds the binding. onViewCreated observes completion
 * and progress, wires the open and download buttons, then either opens the existing file or starts
 * the download. A downloading layout and an open layout are toggled so that only one of them is
 * visible at a time.
 */
package com.lanbevia.coinmining.fragments.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBindings;

import com.lanbevia.coinmining.R;
import com.lanbevia.coinmining.viewModels.InfoViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import runtime.ClassReferences;

import java.io.File;

import checks.NullChecks;

import databinding.FragmentWhitePaperBinding;

import helpers.Messages;

import kotlin.Lazy;

import screens.WhitePaperClickListener;
import screens.WhitePaperObserver;

public final class WhitePaperFragment extends Fragment {

    public static final int initialIndex = 0;

    public File downloadedFile;
    public FragmentWhitePaperBinding binding;

    public final Lazy infoViewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            ClassReferences.of(InfoViewModel.class),
            new InfoStoreProvider(this),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            new InfoFactoryProvider(this)
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.requireParameter(inflater, "inflater");

        View root = inflater.inflate(R.layout.fragment_white_paper, container, false);

        // As in the wallet screen, id tracks the current lookup so the exception names the first
        // missing view; for example, it names R.id.open_layout if openLayout is absent.
        int id = R.id.download_btn;
        MaterialButton downloadBtn = ViewBindings.findChildViewById(root, R.id.download_btn);

        if (downloadBtn != null) {
            id = R.id.download_text;
            TextView downloadText = ViewBindings.findChildViewById(root, R.id.download_text);

            if (downloadText != null) {
                id = R.id.downloading_layout;
                ConstraintLayout downloadingLayout = ViewBindings.findChildViewById(root, R.id.downloading_layout);

                if (downloadingLayout != null) {
                    id = R.id.open_btn;
                    MaterialButton openBtn = ViewBindings.findChildViewById(root, R.id.open_btn);

                    if (openBtn != null) {
                        id = R.id.open_layout;
                        ConstraintLayout openLayout = ViewBindings.findChildViewById(root, R.id.open_layout);

                        if (openLayout != null) {
                            id = R.id.progress_indicator;
                            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(root, R.id.progress_indicator);

                            if (progressIndicator != null) {
                                ConstraintLayout rootLayout = (ConstraintLayout) root;

                                binding = new FragmentWhitePaperBinding(
                                        rootLayout,
                                        downloadBtn, downloadText,
                                        downloadingLayout, openBtn, openLayout,
                                        progressIndicator
                                );

                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        NullChecks.requireParameter(view, "view");

        // The file is assigned before any listener or openFile call can use it, because openFile
        // stops with an uninitialized error when it is null.
        downloadedFile = new File(requireContext().getFilesDir(), "whitePaper.pdf");

        // The observers are attached before the download is triggered below, and they are tied to
        // the view lifecycle so they go away with the view.
        getInfoViewModel().getLoadComplete().observe(getViewLifecycleOwner(), new WhitePaperObserver(this, 0));

        getInfoViewModel().getProgress().observe(getViewLifecycleOwner(), new WhitePaperObserver(this, 1));

        binding.openBtn.setOnClickListener(new WhitePaperClickListener(this, 0));

        binding.downloadBtn.setOnClickListener(new WhitePaperClickListener(this, 1));

        // An existing file is opened straight away without downloading it again; otherwise the
        // downloading layout is shown and the view model writes into downloadedFile.
        if (downloadedFile.exists()) {
            showOpenLayout();
            openFile();
        } else {
            showDownloading();

            getInfoViewModel().loadWhitePaper(downloadedFile);
        }
    }

    public final void openFile() {
        // Action VIEW with a PDF MIME type asks the system for an app that can display the file.
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NO_HISTORY and FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(1073741824);
        intent.addFlags(268435456);

        // From API 24 a file URI cannot be passed to another app, so FileProvider supplies a
        // content URI instead. The authority is the package name plus .provider (for package a.b
        // it is a.b.provider) and must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            Context context = requireContext();

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(requireContext().getPackageName());
            stringBuilder.append(".provider");

            String authority = stringBuilder.toString();

            if (downloadedFile == null) {
                NullChecks.throwUninitialized("file");

                throw null;
            }

            // getUriForFile also requires the file's directory to be covered by the provider's
            // configured paths.
            intent.setDataAndType(FileProvider.getUriForFile(context, authority, downloadedFile), "application/pdf");
            // FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(1);
        } else {
            // Below API 24 the plain file URI is passed directly.
            File file = downloadedFile;
            if (file != null) {
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            } else {
                NullChecks.throwUninitialized("file");

                throw null;
            }
        }

        // The chooser wraps the intent, while the check below queries the inner intent, since that
        // is the one that needs a handler.
        Intent chooser = Intent.createChooser(intent, "Open File");

        Context context;
        String message;

        try {
            // An empty match list is turned into ActivityNotFoundException so that it gets the
            // install-a-reader message; a successful start returns before any message is shown.
            if (requireContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) throw new ActivityNotFoundException();
            startActivity(chooser);

            return;
        } catch (ActivityNotFoundException e) {
            context = requireContext();

            message = getString(R.string.install_pdf_reader);

            NullChecks.requireResult(message, "getString(R.string.install_pdf_reader)");
        } catch (Exception e) {
            // Any other failure from the query or from startActivity is logged with its stack
            // trace and reported as a failed open.
            e.printStackTrace();

            context = requireContext();

            message = getString(R.string.failed_to_open_white_paper);

            NullChecks.requireResult(message, "getString(R.string.failed_to_open_white_paper)");
        }

        // Both catch branches only choose the context and message, and this single call then
        // displays it.
        Messages.show(context, message);
    }

    public final void showDownloading() {
        // Exactly one of the two layouts is visible after either method runs; GONE removes the
        // hidden layout from the layout pass, not just from view.
        binding.openLayout.setVisibility(View.GONE);
        binding.downloadingLayout.setVisibility(View.VISIBLE);
    }

    public final void showOpenLayout() {
        binding.openLayout.setVisibility(View.VISIBLE);
        binding.downloadingLayout.setVisibility(View.GONE);
    }

    @NonNull
    public final InfoViewModel getInfoViewModel() {
        // The first call resolves the view model from the activity's store, so it must be made
        // while the fragment is attached.
        return (InfoViewModel) infoViewModel.getValue();
    }
}
