package net.selderix.mcxd.ui.module.flutter.helper

/**
 * Which kind of client a Flutter client page edits.
 */
enum class ClientType {
    Customer,
    Supplier
}
