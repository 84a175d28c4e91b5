package repository

/**
 * The gas use cases hold this repository but make no call through it yet.
 */
interface GasRepository
