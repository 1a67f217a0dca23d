/*
 * Callers check canShow before creating the dialog with create, which hands over the selector and
 * the dismiss listener in plain fields. onCreateDialog builds two parallel lists, labels and
 * choices. Index 0 is "Auto" with no override, and the later entries are single-track overrides in
 * group order. The radio index that is picked selects from both lists. A pick rewrites the
 * selector's parameters and dismisses, and every dismissal is passed on to the listener.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists "Auto" and the video tracks a DefaultTrackSelector has mapped; the choice becomes the
 * selector's video override ("Auto" clears it).
 */
public class QualityDialog extends DialogFragment {
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    /** True when the selector has mapped at least one video track. */
    public static boolean canShow(DefaultTrackSelector trackSelector) {
        return videoTracks(trackSelector) != null;
    }

    public static QualityDialog create(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        QualityDialog dialog = new QualityDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /** The track groups of the first video renderer that has any, or null. */
    private static TrackGroupArray videoTracks(DefaultTrackSelector trackSelector) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        // The info != null test in the loop condition returns null when nothing has been mapped
        // yet, as before the player has prepared a source.
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            // Only the first video renderer with at least one group is listed; any others are
            // ignored.
            if (info.getRendererType(i) == C.TRACK_TYPE_VIDEO && info.getTrackGroups(i).length > 0) {
                return info.getTrackGroups(i);
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TrackGroupArray groups = videoTracks(trackSelector);
        DefaultTrackNameProvider names = new DefaultTrackNameProvider(getResources());
        List<String> labels = new ArrayList<>();
        List<TrackSelectionOverride> choices = new ArrayList<>();
        labels.add("Auto");
        choices.add(null);
        // Stays 0, which selects "Auto", when no video override is set.
        int checked = 0;
        for (int g = 0; groups != null && g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            TrackSelectionOverride current = trackSelector.getParameters().overrides.get(group);
            for (int t = 0; t < group.length; t++) {
                if (current != null && current.trackIndices.contains(t)) {
                    // It is read before the label is added, so it is the index that track's label
                    // is about to get. With one group of three tracks and an override on track 1,
                    // the labels are Auto, t0, t1 and checked becomes 2. If an override holds
                    // several tracks, the last one wins.
                    checked = labels.size();
                }
                labels.add(names.getTrackName(group.getFormat(t)));
                choices.add(new TrackSelectionOverride(group, t));
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Video quality")
                .setSingleChoiceItems(labels.toArray(new String[0]), checked, (dialog, which) -> {
                    // Without a selector the pick is dropped and the dialog just closes.
                    if (trackSelector == null) {
                        dismiss();
                        return;
                    }
                    // Clearing all video overrides first removes any left on other groups, and
                    // "Auto" stops there so that adaptive selection chooses.
                    DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_VIDEO);
                    if (choices.get(which) != null) {
                        builder.setOverrideForType(choices.get(which));
                    }
                    trackSelector.setParameters(builder);
                    dismiss();
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after every dismissal, including the one a pick triggers.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
