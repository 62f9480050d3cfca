/*
 * Inflates every listed generated view binding under the app theme and walks each one's public
 * fields by reflection. A layout that fails to inflate, or that leaves a bound view null, fails
 * the test, and the message names the binding and the field.
 */
package com.brivivel.android.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.brivivel.android.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {

    @Test
    fun everyBindingInflatesItsLayoutWithAllViewsBound() {
        val app = RuntimeEnvironment.getApplication()
        // Layouts may reference theme attributes, so the inflater is built on the app theme rather
        // than on the bare application.
        val themed = ContextThemeWrapper(app, R.style.Theme_Dorsan)
        val inflater = LayoutInflater.from(themed)

        // Each binding is inflated without a parent, except NavDrawerContentBinding, which gets a
        // throwaway FrameLayout because view binding requires a parent for a layout whose root is
        // a merge tag. A new layout has to be added here by hand, since nothing finds the bindings
        // automatically.
        val bindings = listOf<ViewBinding>(
            AddMemberFragmentBinding.inflate(inflater),
            AddPublicLinkFragmentBinding.inflate(inflater),
            CheckboxDialogBinding.inflate(inflater),
            CreateShortcutDialogBinding.inflate(inflater),
            CreateSpaceDialogBinding.inflate(inflater),
            DialogFileAlreadyExistsBinding.inflate(inflater),
            DorsanBackupActivityBinding.inflate(inflater),
            DorsanListActivityBinding.inflate(inflater),
            DorsanSwitchRowBinding.inflate(inflater),
            DorsanTeamPickerActivityBinding.inflate(inflater),
            DorsanWidgetBinding.inflate(inflater),
            DorsanWidgetItemBinding.inflate(inflater),
            DorsanWidgetPreviewBinding.inflate(inflater),
            EditBoxDialogBinding.inflate(inflater),
            ExpirationDateLayoutBinding.inflate(inflater),
            ItemEmptyDatasetBinding.inflate(inflater),
            ManageAccountsDialogBinding.inflate(inflater),
            MemberItemBinding.inflate(inflater),
            MembersActivityBinding.inflate(inflater),
            MembersFragmentBinding.inflate(inflater),
            NavCoordinatorLayoutBinding.inflate(inflater),
            NavDrawerContentBinding.inflate(inflater, FrameLayout(themed)),
            NavDrawerFooterBinding.inflate(inflater),
            NavDrawerHeaderBinding.inflate(inflater),
            NavMainContainerBinding.inflate(inflater),
            NewfileBottomSheetFragmentBinding.inflate(inflater),
            NumberkeyboardLayoutBinding.inflate(inflater),
            OwncloudToolbarBinding.inflate(inflater),
            PasscodeLockActivityBinding.inflate(inflater),
            PasswordLayoutBinding.inflate(inflater),
            PasswordPolicyRequirementBinding.inflate(inflater),
            PatternLockActivityBinding.inflate(inflater),
            PreviewFormatTextFragmentBinding.inflate(inflater),
            PreviewTextFragmentBinding.inflate(inflater),
            PublicLinkItemBinding.inflate(inflater),
            PublicLinkPermissionsBinding.inflate(inflater),
            RemoveFilesDialogBinding.inflate(inflater),
            RoleItemBinding.inflate(inflater),
            SetPasswordDialogBinding.inflate(inflater),
            SetSpaceIconDialogBinding.inflate(inflater),
            ShareActivityBinding.inflate(inflater),
            SharePublicDialogBinding.inflate(inflater),
            SharePublicLinkItemBinding.inflate(inflater),
            SharesFragmentBinding.inflate(inflater),
            SortBottomSheetFragmentBinding.inflate(inflater),
            SpaceHeaderBinding.inflate(inflater),
            SpacePathLineBinding.inflate(inflater),
            SpacesListFragmentBinding.inflate(inflater),
            SpacesListItemBinding.inflate(inflater),
            UploadBottomSheetFragmentBinding.inflate(inflater),
        )
        // Inflation errors throw while the list is being built, before any field is checked.
        bindings.forEach(::assertBound)
    }

    /** Every public field, including those of included layouts' bindings, holds a view. */
    private fun assertBound(binding: ViewBinding) {
        // The root is checked on its own because it is read through the ViewBinding interface
        // rather than as a field.
        assertNotNull(binding.root)
        // Class.fields lists public fields only, so private members of a binding are not checked.
        for (field in binding.javaClass.fields) {
            val value = field.get(binding)
            // The message is the binding's simple name and the field name, joined by a dot.
            assertNotNull("${binding.javaClass.simpleName}.${field.name}", value)
            // A field that holds another binding comes from an included layout, and it is checked
            // the same way, recursively.
            if (value is ViewBinding) assertBound(value)
        }
    }
}
